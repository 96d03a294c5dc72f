package com.app.homepage.view.card;

/**
 * The ranking row of the featured list (rank 1077, put after the banner): the entry's ranked
 * videos as an auto-playing banner, the same as the hot ranking card.
 */
public class FeatureRankCard extends HomeHotRanKingCard {
}
