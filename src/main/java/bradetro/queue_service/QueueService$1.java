/*
 * An empty public class that declares no fields or methods.
 */
package bradetro.queue_service;

public class QueueService$1 {
}
