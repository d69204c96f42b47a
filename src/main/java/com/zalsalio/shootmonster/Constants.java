/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.zalsalio.shootmonster;

public final class Constants {
}
