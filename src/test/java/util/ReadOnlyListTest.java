/*
 * Checks that ReadOnlyList.wrap gives a live view of its backing list that refuses every change.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class ReadOnlyListTest {
    @Test
    public void viewFollowsBackingList() {
        List<String> backing = new ArrayList<>(Arrays.asList("a"));
        List<String> view = ReadOnlyList.wrap(backing);
        // The change to the backing list shows through the view, so the view is not a copy.
        backing.add("b");
        assertEquals(Arrays.asList("a", "b"), view);
        assertEquals("b", view.get(1));
    }

    @Test
    public void writesRefused() {
        List<String> view = ReadOnlyList.wrap(new ArrayList<>(Arrays.asList("a", "b")));
        Class<UnsupportedOperationException> uoe = UnsupportedOperationException.class;
        assertThrows(uoe, () -> view.add("c"));
        assertThrows(uoe, () -> view.add(0, "c"));
        assertThrows(uoe, () -> view.addAll(Arrays.asList("c")));
        assertThrows(uoe, () -> view.set(0, "c"));
        assertThrows(uoe, () -> view.remove(0));
        assertThrows(uoe, () -> view.remove("a"));
        assertThrows(uoe, view::clear);
        // Removal through the iterator and clearing a subList are refused too, so derived views
        // cannot change the list.
        assertThrows(uoe, () -> view.iterator().remove());
        assertThrows(uoe, () -> view.subList(0, 1).clear());
        // After all the refused calls the contents are unchanged.
        assertEquals(Arrays.asList("a", "b"), view);
    }
}
