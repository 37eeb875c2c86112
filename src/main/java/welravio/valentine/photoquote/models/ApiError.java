/*
 * Holds the message from an error body, which the listeners log under the DEBUG tag.
 */
package welravio.valentine.photoquote.models;

public class ApiError {
    public String message;

    public String getMessage() {
        return message;
    }
}
