/*
 * Supplies OrderViewModel instances to ViewModelProvider, passing the repository held by the
 * factory.
 */
package com.restaurant.tasteOfIndia.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.restaurant.tasteOfIndia.data.repositories.Repository

class OrderViewModelFactory(var repository: Repository):ViewModelProvider.NewInstanceFactory(){
    /**
     * Ignores modelClass and builds an OrderViewModel, cast unchecked to T.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return OrderViewModel(repository) as T
    }
}
