/*
 * Declares an empty class with no fields or methods.
 */
package com.branebex.yuer.application;

public class ApplicationLike {
}
