/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.pos.compuclick.pdaflex;

public class ActivityDashboardBinding {
}
