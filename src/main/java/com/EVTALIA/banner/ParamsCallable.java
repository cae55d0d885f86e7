package com.EVTALIA.banner;

import java.util.concurrent.Callable;

abstract class ParamsCallable
  implements Callable
{

  /**
   * Arguments handed to doInBackground by WorkerCallable; they must be set before call runs.
   */
  Object params[];

  ParamsCallable()
  {
  }
}
