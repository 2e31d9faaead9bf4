/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.review.model.ReviewInfo: the token of a review
 * flow the store has prepared.
 */
package ru.rustore.sdk.review.model

class ReviewInfo internal constructor()
