// Stand-in for esafirm ImagePicker (not served): the picked image, as a file on this device.
package com.esafirm.imagepicker.model

/**
 * Unlike the library's Image, not Parcelable.
 */
class Image(val id: Long, val name: String, val path: String) {
    override fun toString() = "Image($id, $name, $path)"
}
