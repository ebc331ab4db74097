/*
 * Three priority levels, with ordinals from 0 for LOW to 2 for HIGH.
 */
package unnamed;

public enum EventPriority {
    LOW,
    DEFAULT,
    HIGH
}
