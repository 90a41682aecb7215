package favim.api;

/** The notifications come in the shape of the mail lists. */
public class GetNotifications extends GetMessage {
}
