// Stand-in for Compose runtime OperationArgContainer.
package codegen

interface CodeWriter
