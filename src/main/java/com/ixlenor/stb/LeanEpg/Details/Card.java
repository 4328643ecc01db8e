package com.ixlenor.stb.LeanEpg.Details;

/**
 * The item type drawn by an AbstractCardPresenter.
 */
public class Card {
}
