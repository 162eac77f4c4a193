// Stand-in for compose-ui FocusTargetNode.
package focus

class FocusTarget
