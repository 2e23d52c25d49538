/*
 * Exposes the profession, specialty and location lists held by a shared repository singleton as
 * typed ArrayLists. Every read goes back to the repository's current value, so the ViewModel keeps
 * no copy of its own. Setters forward only non-null lists, and the empty checks treat null and an
 * empty list alike.
 */
package com.obtador.calculate.viewmodels

import androidx.lifecycle.ViewModel
import com.obtador.calculate.repositories.ProfessionsSpecialtyRepo
import com.welrafen.qxcalculator.model.parsedObjects.Location
import com.welrafen.qxcalculator.model.parsedObjects.Profession
import com.welrafen.qxcalculator.model.parsedObjects.Specialty
import java.util.ArrayList

class ProfessionSpecialtyViewModel: ViewModel() {

    private val repository = ProfessionsSpecialtyRepo.getInstance()

    /**
     * A null value casts to null, but a value that is not a java.util.ArrayList throws
     * ClassCastException.
     */
    val professions: java.util.ArrayList<Profession>?
        get() = repository.professions.value as ArrayList<Profession>?

    fun setProfessions(professions:  java.util.ArrayList<Profession>?) {
        // A null argument is ignored, so existing repository data is never cleared through this
        // setter.
        if (professions != null) {
            repository.setProfessions(professions)
        }
    }

    /**
     * True both when no list is loaded and when the list has no items.
     */
    val isProfessionsEmpty: Boolean
        get() = professions.isNullOrEmpty()

    val specialties: java.util.ArrayList<Specialty>?
        get() = repository.specialties.value as ArrayList<Specialty>?

    fun setSpecialties(specialties: java.util.ArrayList<Specialty>?) {
        if (specialties != null)
            repository.setSpecialties(specialties)
    }

    val isSpecialtiesEmpty: Boolean
        get() = specialties.isNullOrEmpty()

    val locations: java.util.ArrayList<Location>?
        get() = repository.locations.value as ArrayList<Location>?

    fun setLocations(locations: java.util.ArrayList<Location>?) {
        if (locations != null)
            repository.setLocations(locations)
    }

    val isLocationsEmpty: Boolean
        get() = locations.isNullOrEmpty()
}
