/*
 * Extends Component with one accessor for the Connection it exposes.
 */
package app.contracts;

import components.Component;
import connections.Connection;

public interface DisposableProvider extends Component {
    Connection getConnection();
}
