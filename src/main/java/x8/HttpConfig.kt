/*
 * An empty class, so two instances are equal only when they are the same object.
 */
package x8

class HttpConfig
