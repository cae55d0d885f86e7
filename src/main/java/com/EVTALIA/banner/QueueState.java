package com.EVTALIA.banner;

/**
 * Needed because head == tail occurs both when no slot is used and when all are.
 */
enum QueueState
{
  Empty, Normal, Full;
}
