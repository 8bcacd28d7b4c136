/*
 * Wraps a List in Collections.unmodifiableList and forwards every List method to that view, adding
 * the RandomAccess marker. Reads go straight to the view. Every mutator (set, clear and all add
 * and remove forms) is forwarded too, and the standard unmodifiable view throws
 * UnsupportedOperationException for it.
 */
package util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/** A read-only wrapper around a standard List that delegates to an
 * {@link java.util.Collections#unmodifiableList(List)}.  This class 
 * supports random index access (i.e, it implements
 * {@link java.util.RandomAccess}).
 *
 * @see java.util.Collections#unmodifiableList(List)
 */
public final class ReadOnlyList<E> implements List<E>, RandomAccess {

    /**
     * An unmodifiable view, not a copy: a list from wrap shows later changes made directly to the
     * backing list.
     */
    private final List<E> delegate;
    
    private ReadOnlyList(List<E> list) {
        this.delegate = Collections.unmodifiableList(list);
    }
    
    /** Returns a list whose access is delegated to an unmodifiable view of
     * {@code backingList}
     */
    public static <E> ReadOnlyList<E> wrap(List<E> backingList) {
        return new ReadOnlyList<E>(backingList);
    }

    /** Returns a new, read-only List that contains the contents of
     * {@code varargs}
     */
    public static <E> ReadOnlyList<E> of(E ... varargs) {
        // Arrays.asList uses the varargs array as its storage, so a caller who passes an explicit
        // array still sees later writes to that array through this list.
        return new ReadOnlyList<E>(Arrays.asList(varargs));
    }
    
    /**
     * Forwarded like every mutator; the unmodifiable view throws UnsupportedOperationException
     * instead of changing the list.
     */
    @Override
    public boolean add(E element) {
        return delegate.add(element);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return delegate.addAll(c);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public boolean contains(Object o) {
        return delegate.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return delegate.containsAll(c);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode follow the List contract through the view, so this equals any List
        // with the same elements in the same order.
        return delegate.equals(o);
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public int indexOf(Object o) {
        return delegate.indexOf(o);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        return delegate.iterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        return delegate.lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        return delegate.listIterator();
    }

    @Override
    public boolean remove(Object o) {
        return delegate.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return delegate.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return delegate.retainAll(c);
    }

    @Override
    public E set(int index, E element) {
        return delegate.set(index, element);
    }

    @Override
    public int size() {        
        return delegate.size();
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        // Iterators and sub-lists come from the unmodifiable view, so their own mutators throw as
        // well.
        return delegate.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public void add(int index, E element) {
        delegate.add(index, element);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        return delegate.addAll(index, c);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return delegate.listIterator(index);
    }

    @Override
    public E remove(int index) {
        return delegate.remove(index);
    }

    @Override
    public <T> T[] toArray(T[] a) {
        // Follows the standard toArray(T[]) rule: the given array is filled when it is large
        // enough, otherwise a new array of the same runtime type is allocated.
        return delegate.toArray(a);
    }

}
