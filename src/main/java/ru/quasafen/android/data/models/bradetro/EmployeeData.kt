/*
 * Serializable holder for an employee's name, position, avatar URL and rating, all of them
 * optional. The secondary constructor copies these four values from the SDK Employee.
 */
package ru.quasafen.android.data.models.bradetro

import java.io.Serializable
import ru.bradetro.sdk.entity.Employee

/** Данные сотрудника */
class EmployeeData(
    val name: String? = null,
    val position: String? = null,
    val avatarUrl: String? = null,
    val rating: String? = null
) : Serializable {
    constructor(employee: Employee) : this(
        name = employee.name,
        position = employee.position,
        avatarUrl = employee.avatarUrl,
        rating = employee.rating
    )
}
