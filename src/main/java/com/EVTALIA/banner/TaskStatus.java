package com.EVTALIA.banner;

/**
 * Task lifecycle states; the enum itself enforces no order between them.
 */
public enum TaskStatus
{
  PENDING, RUNNING, FINISHED;
}
