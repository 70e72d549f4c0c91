// Stand-in for the ihsanbal LoggingInterceptor's Level (com.ihsanbal.logging): how much of each exchange is logged.
package com.ihsanbal.logging;

/**
 * The library's enum also has NONE, HEADERS and BODY.
 */
public enum Level {
  /** The request line and the response line. */
  BASIC
}
