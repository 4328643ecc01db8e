package com.ixlenor.stb.LeanEpg.Details;

/**
 * The row data a CardListRow was built for.
 */
public class CardRow {
}
