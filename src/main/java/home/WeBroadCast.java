/*
 * Empty public class with no fields, methods or behaviour.
 */
package home;

public class WeBroadCast {
}
