package com.EVTALIA.banner;

import java.util.AbstractQueue;
import java.util.Iterator;

// A growing ring buffer: head is the slot before the first element, tail the slot of the last.
class CircularQueue extends AbstractQueue
{

  CircularQueue() {}

  /**
   * Wraps at the array end, e.g. with 16 slots inc(15) is 0.
   */
  int inc(int i)
  {
    return (i + 1) % elements.length;
  }

  /**
   * Adding the length first keeps the result non-negative, e.g. dec(0) is 15 with 16 slots.
   */
  int dec(int i)
  {
    return (i - 1 + elements.length) % elements.length;
  }

  public boolean offer(Object o)
  {
    // Growing first guarantees the slot after tail is free before it is written.
    if(state == QueueState.Full)
      grow();
    tail = inc(tail);
    elements[tail] = o;
    // After a write, tail reaching head means every slot is used; Empty and Full both have head ==
    // tail, so state tells them apart.
    state = tail == head ? QueueState.Full : QueueState.Normal;
    modCount++;
    return true;
  }

  public Object poll()
  {
    if(state == QueueState.Empty)
      return null;
    // Head points to the slot before the first element, so the element to return is at the next
    // slot.
    head = inc(head);
    Object o = elements[head];
    // Clearing the slot lets the array stop referencing the removed object.
    elements[head] = null;
    state = head == tail ? QueueState.Empty : QueueState.Normal;
    modCount++;
    return o;
  }

  public Object peek()
  {
    return state == QueueState.Empty ? null : elements[inc(head)];
  }

  public int size()
  {
    if(state == QueueState.Empty)
      return 0;
    if(state == QueueState.Full)
      return elements.length;
    // Example with 16 slots, head 14 and tail 2: the elements are in slots 15, 0, 1 and 2, so the
    // size is (2 - 14 + 16) % 16 = 4.
    return (tail - head + elements.length) % elements.length;
  }

  public Iterator iterator()
  {
    return new QueueIterator(this);
  }

  // Removes the element at slot i: the ones before it move one slot toward the tail.
  void removeAt(int i, boolean bumpMod)
  {
    // Shifts each element between the head and slot i one slot toward i, which overwrites slot i;
    // the freed first slot is then dropped by moving head forward.
    for(int j = i; j != inc(head); j = dec(j))
      elements[j] = elements[dec(j)];
    head = inc(head);
    elements[head] = null;
    state = head == tail ? QueueState.Empty : QueueState.Normal;
    // bumpMod false lets a caller remove an element without changing modCount.
    if(bumpMod)
      modCount++;
  }

  private void grow()
  {
    int n = size();
    // Only called when Full, so n equals the old length; e.g. 16 elements move to slots 1..16 of a
    // 32-slot array, with head 0 and tail 16.
    Object[] larger = new Object[elements.length * 2];
    for(int i = 0; i < n; i++)
      larger[i + 1] = elements[(head + 1 + i) % elements.length];
    elements = larger;
    head = 0;
    tail = n;
    // The doubled array always has free slots, so the state is Normal, never Full.
    state = QueueState.Normal;
  }

  Object elements[] = new Object[16];
  int head;
  int tail;
  int modCount;
  QueueState state = QueueState.Empty;
}
