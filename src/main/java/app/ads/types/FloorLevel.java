/*
 * Three floor levels as an enum, from high down to none.
 */
package app.ads.types;

public enum FloorLevel {
    HIGH_FLOOR,
    MID_FLOOR,
    NO_FLOOR
}
