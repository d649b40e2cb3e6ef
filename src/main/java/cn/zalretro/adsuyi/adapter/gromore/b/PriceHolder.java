/*
 * Declares PriceHolder as an empty package-private class with no members.
 */
package cn.zalretro.adsuyi.adapter.gromore.b;

class PriceHolder {
}
