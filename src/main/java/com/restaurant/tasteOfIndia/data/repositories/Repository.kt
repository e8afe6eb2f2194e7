/*
 * Declares an empty Repository, which OrderActivity hands to OrderViewModelFactory to build its
 * view model.
 */
package com.restaurant.tasteOfIndia.data.repositories

class Repository
