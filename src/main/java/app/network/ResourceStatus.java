/*
 * States carried by Resource and SimpleResource; none of their factory methods produce COMPLETED.
 */
package app.network;

public enum ResourceStatus {
    LOADING, SUCCESS, ERROR, COMPLETED
}
