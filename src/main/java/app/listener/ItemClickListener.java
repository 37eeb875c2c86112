/*
 * Lets adapters report a tapped row's position to whoever handles it.
 */
package app.listener;

public interface ItemClickListener {
    void onItemClick(int pos);
}
