/*
 * The private constructor keeps any instance from being created outside this class.
 */
package expert;

/**
 * Marks the public constructor of a class whose real constructor is private; never instantiated.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
