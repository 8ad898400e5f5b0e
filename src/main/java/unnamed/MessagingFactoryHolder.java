/*
 * Holds a FirebaseMessaging instance as a MessagingComponents.MessagingFactory and adds no
 * behavior of its own.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingFactoryHolder implements MessagingComponents.MessagingFactory {

  public final FirebaseMessaging messaging;

  public MessagingFactoryHolder(final FirebaseMessaging messaging) {
    this.messaging = messaging;
  }
}
