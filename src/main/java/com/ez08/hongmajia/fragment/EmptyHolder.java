/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ez08.hongmajia.fragment;

class EmptyHolder {
}
