/*
 * A final class with no members of its own that implements b_2.
 */
package com.allarel.fantasy.wallpaper;

import x9.b_2;

public final class DefaultInitializer implements b_2 {
}
