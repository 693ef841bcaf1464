/*
 * Four named animation kinds with no fields or behaviour of their own.
 */
package net.cymero.wordcow.animation;

public enum  AnimationType {
    DEFAULT,
    SLIDE,
    POP,
    SIDE
}
