/*
 * Holds the signup form's text values as ObservableFields, so views bound to them update whenever
 * one changes.
 */
package app.friends.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class SignupViewModel : ViewModel() {

    // observable fieds
    var id = ObservableField<String>()
    var pw = ObservableField<String>()
    var npw = ObservableField<String>()
    var nickname = ObservableField<String>()
    var location = ObservableField<String>()
    var gender = ObservableField<String>()
    var greeting = ObservableField<String>()
    var email = ObservableField<String>()
    var code = ObservableField<String>()

    /**
     * Holds no subscriptions to release, so it only calls the base method.
     */
    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Each setter stores the string through set(), which notifies bound views. No value is checked
     * or trimmed, and every field stays null until it is set.
     */
    fun setId(id: String) {
        this.id.set(id)
    }

    fun setPw(pw: String) {
        this.pw.set(pw)
    }

    fun setNpw(npw: String) {
        this.npw.set(npw)
    }

    fun setNickname(nickname: String) {
        this.nickname.set(nickname)
    }

    fun setLocation(location: String) {
        this.location.set(location)
    }

    fun setGender(gender: String) {
        this.gender.set(gender)
    }

    fun setGreeting(greeting: String) {
        this.greeting.set(greeting)
    }

    fun setEmail(email: String) {
        this.email.set(email)
    }

    fun setCode(code: String) {
        this.code.set(code)
    }
}
