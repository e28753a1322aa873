/*
 * Inbox notification style; lines starts empty, so no line is added unless the list is filled.
 */
package unnamed;

import java.util.ArrayList;

public class InboxStyle extends Style {
    ArrayList<CharSequence> lines = new ArrayList<>();
}
