/*
 * Fans every MemberScopeSource call out to the wrapped sources in list order. The collect methods
 * let each source append to the same caller-owned collection, and the name methods concatenate
 * results with duplicates kept; an empty list yields nothing.
 */
package resolution

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.SimpleFunctionDescriptor
import names.Name

class CompositeMemberScopeSource(private val scopes: List<MemberScopeSource>) : MemberScopeSource {

  override fun collectFunctions(
    thisDescriptor: ClassDescriptor,
    name: Name,
    result: MutableCollection<SimpleFunctionDescriptor>
  ) {
    // Later sources see whatever earlier ones already added to result.
    scopes.forEach { scope ->
      scope.collectFunctions(thisDescriptor, name, result)
    }
  }

  override fun collectConstructors(
    thisDescriptor: ClassDescriptor,
    result: MutableList<ConstructorDescriptor>
  ) {
    scopes.forEach { scope ->
      scope.collectConstructors(thisDescriptor, result)
    }
  }

  /**
   * If two sources report the same name, it appears twice in the returned list.
   */
  override fun getFunctionNames(thisDescriptor: ClassDescriptor): List<Name> =
    scopes.flatMap { scope ->
      scope.getFunctionNames(thisDescriptor)
    }

  override fun getClassifierNames(thisDescriptor: ClassDescriptor): List<Name> =
    scopes.flatMap { scope ->
      scope.getClassifierNames(thisDescriptor)
    }

  override fun collectProperties(
    thisDescriptor: ClassDescriptor,
    name: Name,
    result: MutableCollection<SimpleFunctionDescriptor>
  ) {
    scopes.forEach { scope ->
      scope.collectProperties(thisDescriptor, name, result)
    }
  }
}
