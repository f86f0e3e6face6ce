/*
 * Builds a Transport from a caller-supplied name, Encoding and Transformer.
 */
package app.event;

import com.google.android.datatransport.Transformer;

import com.google.android.datatransport.Transport;

public interface SessionFactory {
    Transport createSession(String name, Encoding encoding, Transformer transformer);
}
