/*
 * Selects how getResolvedDateColor picks the date colour: fixed, month-based or custom.
 */
package dev.dalleto.worldcalendar;

public enum DateColorMode {
    DEFAULT,
    SEASONAL,
    CUSTOM
}
