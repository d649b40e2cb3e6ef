// Stand-in for the operating-material SDK (com.admobile.operating), an ad service of another maker: it has no material.
package com.admobile.operating.material;

public enum MaterialType {
    INTERSTITIAL
}
