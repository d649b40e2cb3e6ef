/*
 * Empty marker class: an instance carries meaning only through its type.
 */
package cn.ellarex.model;

public class HideAdEvent {
}
