// Stand-in for AndroidX LinearSnapHelper: settles the item whose centre is nearest the list's.
package a.o.c;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class r extends v {

    /** How far the item's centre lies past the list's centre. */
    public int offCentre(LinearLayoutManager layout, View item) {
        int[] itemAt = new int[2], listAt = new int[2];
        item.getLocationInWindow(itemAt);
        a.getLocationInWindow(listAt);
        return layout.canScrollHorizontally()
                ? itemAt[0] + item.getWidth() / 2 - listAt[0] - a.getWidth() / 2
                : itemAt[1] + item.getHeight() / 2 - listAt[1] - a.getHeight() / 2;
    }

    @Override
    public View findSnapView(LinearLayoutManager layout) {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int position = 0; position < layout.getItemCount(); position++) {
            View item = layout.findViewByPosition(position);
            int distance = Math.abs(offCentre(layout, item));
            if (distance < best) {
                best = distance;
                nearest = item;
            }
        }
        return nearest;
    }

    @Override
    public int[] distanceToSnap(LinearLayoutManager layout, View target) {
        int distance = offCentre(layout, target);
        return layout.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }
}
