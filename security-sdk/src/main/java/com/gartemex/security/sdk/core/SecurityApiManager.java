package com.gartemex.security.sdk.core;

import com.gartemex.security.model.App;
import com.gartemex.security.model.Group;
import com.gartemex.security.model.Permission;
import com.gartemex.security.model.Role;
import com.gartemex.security.model.Tenant;
import com.gartemex.security.model.User;
import com.gartemex.security.model.UserExtPermission;
import com.gartemex.security.sdk.model.AddExtPermissionResultJson;
import com.gartemex.security.sdk.model.AppList;
import com.gartemex.security.sdk.model.CreateAppResultJson;
import com.gartemex.security.sdk.model.CreateGroupResultJson;
import com.gartemex.security.sdk.model.CreatePermissionResultJson;
import com.gartemex.security.sdk.model.CreateRoleResultJson;
import com.gartemex.security.sdk.model.CreateTenantResultJson;
import com.gartemex.security.sdk.model.CreateUserResultJson;
import com.gartemex.security.sdk.model.GetGroupUserPageResultJson;
import com.gartemex.security.sdk.model.GetPermissionExpressionResultJson;
import com.gartemex.security.sdk.model.GetRolePermissionsResultJson;
import com.gartemex.security.sdk.model.GetTenantGroupPageResultJson;
import com.gartemex.security.sdk.model.GetTenantResultJson;
import com.gartemex.security.sdk.model.GetTenantRolePageResultJson;
import com.gartemex.security.sdk.model.GetTenantUserPageResultJson;
import com.gartemex.security.sdk.model.GetUserPermissionsResultJson;
import com.gartemex.security.sdk.model.GetUserResultJson;
import com.gartemex.security.sdk.model.GetUserRolesResultJson;
import com.gartemex.security.sdk.model.LoginResultJson;
import com.gartemex.security.sdk.model.UpdateAppResultJson;
import com.gartemex.security.util.ResultJson;

/**
 * Client contract for the security service. Every call returns ResultJson or a subclass that
 * carries the payload. Whether a failed request throws or comes back as a result is chosen through
 * setFailedByException. Some result types only extend another: GetUserResultJson reads its user
 * like CreateUserResultJson, GetTenantResultJson reads its tenant like CreateTenantResultJson, and
 * UpdateAppResultJson reads its app like CreateAppResultJson. Most IDs are boxed Long. The
 * exceptions are tenantId in createUser and updateUser and userId in checkPermission, which are
 * primitive long. Those cannot be null, and passing a null Long there throws NullPointerException
 * at the call site during unboxing. Paged lookups take page and pageSize as Integer and return a
 * PageResultJson wrapped in the result. An app can be deleted either by its ID or by its name.
 */
public interface SecurityApiManager {

    /**
     * 用户登录
     *
     * @param username 用户名
     * @param deviceId 设备ID
     * @return {@link LoginResultJson}
     */
    LoginResultJson login(String username, String deviceId);

    /**
     * 注册应用
     *
     * @param app {@link App}
     * @return {@link CreateAppResultJson}
     */
    CreateAppResultJson createApp(App app);

    /**
     * 删除应用
     *
     * @param appName 应用名称
     * @return {@link ResultJson}
     */
    ResultJson deleteAppByName(String appName);

    /**
     * 删除应用
     *
     * @param appId 应用ID
     * @return {@link ResultJson}
     */
    ResultJson deleteApp(Long appId);

    /**
     * 更新应用
     *
     * @param appId 应用ID
     * @param app   {@link App}
     * @return {@link UpdateAppResultJson}
     */
    UpdateAppResultJson updateApp(Long appId, App app);

    /**
     * 获取所有已注册应用
     *
     * @return {@link AppList}
     */
    AppList getApps();

    /**
     * 创建用户
     *
     * @param tenantId 租户ID
     * @param user     {@link User}
     * @return {@link CreateUserResultJson}
     */
    CreateUserResultJson createUser(long tenantId, User user);

    /**
     * 删除用户
     *
     * @param userId 用户ID
     * @return {@link ResultJson}
     */
    ResultJson deleteUser(Long userId);

    /**
     * 更新用户
     *
     * @param tenantId 租户ID
     * @param userId   用户ID
     * @param user     {@link User}
     * @return {@link ResultJson}
     */
    ResultJson updateUser(long tenantId, Long userId, User user);

    /**
     * 获取用户
     *
     * @param userId 用户ID
     * @return {@link GetUserResultJson}
     */
    GetUserResultJson getUser(Long userId);

    /**
     * 创建租户
     *
     * @param tenant {@link Tenant}
     * @return {@link CreateTenantResultJson}
     */
    CreateTenantResultJson createTenant(Tenant tenant);

    /**
     * 根据租户ID删除租户
     *
     * @param id 租户ID
     * @return {@link ResultJson}
     */
    ResultJson deleteTenant(Long id);

    /**
     * 根据租户ID更新租户信息
     *
     * @param id     租户ID
     * @param tenant {@link Tenant}
     * @return {@link ResultJson}
     */
    ResultJson updateTenant(Long id, Tenant tenant);

    /**
     * 根据租户ID获取租户信息
     *
     * @param id 租户ID
     * @return {@link GetTenantResultJson}
     */
    GetTenantResultJson getTenant(Long id);

    /**
     * 用分页方式获取租户下面的用户信息
     *
     * @param tenantId 租户ID
     * @param page     页码
     * @param pageSize 每页数量
     * @return {@link GetTenantUserPageResultJson}
     */
    GetTenantUserPageResultJson findTenantUserPageList(Long tenantId, Integer page, Integer pageSize);

    /**
     * 用分页方式获取租户下面的用户组信息
     *
     * @param tenantId 租户ID
     * @param page     页码
     * @param pageSize 每页数量
     * @return {@link GetTenantGroupPageResultJson}
     */
    GetTenantGroupPageResultJson findTenantGroupPageList(Long tenantId, Integer page, Integer pageSize);

    /**
     * 用分页方式获取租户下面的角色
     *
     * @param tenantId 租户ID
     * @param page     页码
     * @param pageSize 每页数量
     * @return {@link GetTenantRolePageResultJson}
     */
    GetTenantRolePageResultJson findTenantRolePageList(Long tenantId, Integer page, Integer pageSize);

    /**
     * 创建角色
     *
     * @param role {@link Role}
     * @return {@link CreateRoleResultJson}
     */
    CreateRoleResultJson createRole(Role role);

    /**
     * 删除角色
     *
     * @param roleId 角色ID
     * @return {@link ResultJson}
     */
    ResultJson deleteRole(Long roleId);

    /**
     * 更新角色信息
     *
     * @param roleId 角色ID
     * @param role   {@link Role}
     * @return {@link ResultJson}
     */
    ResultJson updateRole(Long roleId, Role role);

    /**
     * 创建权限
     *
     * @param permission {@link Permission}
     * @return {@link CreatePermissionResultJson}
     */
    CreatePermissionResultJson createPermission(Permission permission);

    /**
     * 删除权限
     *
     * @param id 权限ID
     * @return {@link ResultJson}
     */
    ResultJson deletePermission(Long id);

    /**
     * 更新权限
     *
     * @param id         权限ID
     * @param permission {@link Permission}
     * @return {@link ResultJson}
     */
    ResultJson updatePermission(Long id, Permission permission);

    /**
     * 获取角色的权限列表
     *
     * @param roleId 角色ID
     * @return {@link GetRolePermissionsResultJson}
     */
    GetRolePermissionsResultJson getRolePermissions(Long roleId);

    /**
     * 将角色绑定到用户上
     *
     * @param roleId 角色ID
     * @param userId 用户ID
     * @return {@link ResultJson}
     */
    ResultJson addRoleToUser(Long roleId, Long userId);

    /**
     * 将拓展权限加入到用户上
     *
     * @param userId    用户ID
     * @param extPermission {@link UserExtPermission}
     * @return {@link AddExtPermissionResultJson}
     */
    AddExtPermissionResultJson addExtPermissionToUser(Long userId, UserExtPermission extPermission);

    /**
     * 删除角色的权限
     *
     * @param roleId       角色ID
     * @param permissionId 权限ID
     * @return {@link ResultJson}
     */
    ResultJson deleteRolePermissionMapping(Long roleId, Long permissionId);

    /**
     * 角色添加权限
     *
     * @param roleId       角色ID
     * @param permissionId 权限ID
     * @return {@link ResultJson}
     */
    ResultJson addPermissionToRole(Long roleId, Long permissionId);

    /**
     * 删除用户的角色
     *
     * @param userId 用户ID
     * @param roleId 角色ID
     * @return {@link ResultJson}
     */
    ResultJson deleteRoleUserMapping(Long userId, Long roleId);

    /**
     * 获取用户权限
     *
     * @param userId 用户ID
     * @return {@link GetUserPermissionsResultJson}
     */
    GetUserPermissionsResultJson getUserPermissions(Long userId);

    /**
     * 获取用户角色
     *
     * @param userId 用户ID
     * @return {@link GetUserRolesResultJson}
     */
    GetUserRolesResultJson getUserRoles(Long userId);

    /**
     * 用分页方式获取用户组下面的用户
     *
     * @param groupId  用户组ID
     * @param page     页码
     * @param pageSize 每页数量
     * @return {@link GetGroupUserPageResultJson}
     */
    GetGroupUserPageResultJson getGroupUsersPageList(Long groupId, Integer page, Integer pageSize);

    /**
     * 创建用户组
     *
     * @param group {@link Group}
     * @return {@link CreateGroupResultJson}
     */
    CreateGroupResultJson createGroup(Group group);

    /**
     * 删除用户组
     *
     * @param id 用户组ID
     * @return {@link ResultJson}
     */
    ResultJson deleteGroup(Long id);

    /**
     * 更新用户组
     *
     * @param id    用户组ID
     * @param group {@link Group}
     * @return {@link ResultJson}
     */
    ResultJson updateGroup(Long id, Group group);

    /**
     * 用户加入到用户组
     *
     * @param groupId 用户组ID
     * @param userId  用户ID
     * @return {@link ResultJson}
     */
    ResultJson addUserToGroup(Long groupId, Long userId);

    /**
     * 获取用户可访问的权限表达式，包含角色权限及拓展权限
     *
     * @param userId 用户ID
     * @return {@link GetPermissionExpressionResultJson}
     */
    GetPermissionExpressionResultJson getUserActivePermissionExpressions(Long userId);

    /**
     * 校验权限
     *
     * @param userId               用户ID
     * @param permissionExpression 权限表达式
     * @return {@link ResultJson}
     */
    ResultJson checkPermission(long userId, String permissionExpression);

    /**
     * The host is an instance setting, not a per-call argument, so every request made through one
     * instance uses the same host. Changing it affects every later call on that instance,
     * including calls made from other threads that share it.
     */
    void setHost(String host);

    /**
     * The app key is also held per instance. No request method takes a key of its own, so all
     * calls made through one instance use the same key.
     */
    void setAppKey(String appKey);

    /**
     * 设置请求失败时是否抛出异常
     *
     * @param isFailedByException 是否抛出异常
     */
    void setFailedByException(boolean isFailedByException);

}
