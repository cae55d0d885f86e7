package com.EVTALIA.banner;

import java.util.Iterator;
import java.util.NoSuchElementException;

class QueueIterator implements Iterator {
  
  /**
   * The first element sits one slot after head, so iteration begins at inc(head).
   */
  QueueIterator(CircularQueue queue)
  {
    this.queue = queue;
    expectedModCount = queue.modCount;
    nextIndex = queue.inc(queue.head);
    canRemove = false;
  }

  // Elements remain until the tail is reached; a full queue still has its first element to return.
  private boolean hasRemaining()
  {
    return queue.dec(nextIndex) != queue.tail || queue.state == QueueState.Full && !canRemove;
  }

  public boolean hasNext()
  {
    // Once the queue has been modified elsewhere, hasNext reports false rather than throwing.
    return expectedModCount != queue.modCount ? false : hasRemaining();
  }

  public Object next()
  {
    if(!hasRemaining())
    {
      throw new NoSuchElementException();
    } else
    {
      Object element = queue.elements[nextIndex];
      canRemove = true;
      nextIndex = queue.inc(nextIndex);
      return element;
    }
  }

  public void remove()
  {
    if(!canRemove)
    {
      throw new IllegalStateException();
    } else
    {
      // nextIndex has already moved past the last returned element, so dec steps back to it.
      queue.removeAt(queue.dec(nextIndex), false);
      canRemove = false;
      return;
    }
  }

  final CircularQueue queue;
  private final int expectedModCount;
  private int nextIndex;
  private boolean canRemove;
}
