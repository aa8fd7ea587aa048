/*
 * Priority ranks attached to each ConfigKey, declared in the order A_PLUS, A, B, C.
 */
package expert;

public enum PriorityLevel {
    A_PLUS, A, B, C
}
