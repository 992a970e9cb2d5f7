/*
 * Contract for sources of class members looked up by class descriptor: the collect methods add
 * matches into a collection supplied by the caller, and the name methods return lists.
 */
package resolution

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.SimpleFunctionDescriptor
import names.Name

interface MemberScopeSource {

  companion object {
      /**
       * A composite over no sources, answering every query with nothing.
       */
      val empty: CompositeMemberScopeSource = CompositeMemberScopeSource(emptyList())
  }

  fun collectFunctions(
    thisDescriptor: ClassDescriptor,
    name: Name,
    result: MutableCollection<SimpleFunctionDescriptor>
  )

  fun collectConstructors(thisDescriptor: ClassDescriptor, result: MutableList<ConstructorDescriptor>)


  fun getFunctionNames(thisDescriptor: ClassDescriptor): List<Name>


  fun getClassifierNames(thisDescriptor: ClassDescriptor): List<Name>

  fun collectProperties(
    thisDescriptor: ClassDescriptor,
    name: Name,
    result: MutableCollection<SimpleFunctionDescriptor>
  )
}
