/*
 * Declares the Single and Multiple modes that a swipe item manager reports and accepts.
 */
package quarirel.widget;

public class Attributes {
    public enum Mode{Single,Multiple};
}
