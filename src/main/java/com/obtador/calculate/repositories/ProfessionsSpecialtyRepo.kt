/*
 * Keeps the profession, specialty and location lists as observable LiveData in one shared
 * instance, so observers of any of the three fields get a list once its setter stores it. Each
 * setter assigns `value`, which LiveData only allows on the main thread.
 */
package com.obtador.calculate.repositories

import androidx.lifecycle.MutableLiveData

import com.welrafen.qxcalculator.model.parsedObjects.Location
import com.welrafen.qxcalculator.model.parsedObjects.Profession
import com.welrafen.qxcalculator.model.parsedObjects.Specialty

class ProfessionsSpecialtyRepo {
    val professions =  MutableLiveData<ArrayList<Profession>>()
    val specialties =  MutableLiveData<ArrayList<Specialty>>()
    val locations =  MutableLiveData<ArrayList<Location>>()
    fun setProfessions(listOfProfessions : ArrayList<Profession>){
        professions.value = listOfProfessions
    }

    fun setSpecialties(listOfSpecialties : ArrayList<Specialty>){
        specialties.value = listOfSpecialties
    }

    fun setLocations(listOfLocations : ArrayList<Location>){
        locations.value = listOfLocations
    }

    companion object {
        private var instance: ProfessionsSpecialtyRepo ?= null
        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): ProfessionsSpecialtyRepo {
            if (instance == null) {
                instance = ProfessionsSpecialtyRepo()
            }
            return instance!!
        }
    }
}
