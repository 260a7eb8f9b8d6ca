/*
 * Declares an empty public class with no fields or methods.
 */
package cn.vellavex.ttlib.proxy;

public class ProxyStub {
}
