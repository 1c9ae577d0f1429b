/*
 * Selects the tag that TrackerLogger prefixes to messages, and UNKNOWN maps to TrackerUnknown.
 */
package site.chenwei.data.tracker;

public enum TrackerHandlerType {
    SERVER,
    CLIENT,
    UNKNOWN
}
